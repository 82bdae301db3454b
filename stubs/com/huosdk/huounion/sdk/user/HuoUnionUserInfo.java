/*
 * Stand-in for the HuoUnion SDK (not rebuilt here): the role data of a role event.
 */
package com.huosdk.huounion.sdk.user;

import java.util.LinkedHashMap;
import java.util.Map;

public class HuoUnionUserInfo {
    private final Map<String, Object> fields = new LinkedHashMap<>();

    public void setEvent(String event) { fields.put("event", event); }

    public void setServerId(String serverId) { fields.put("serverId", serverId); }

    public void setServerName(String serverName) { fields.put("serverName", serverName); }

    public void setOnlineTime(long onlineTime) { fields.put("onlineTime", onlineTime); }

    public void setRoleId(String roleId) { fields.put("roleId", roleId); }

    public void setRoleName(String roleName) { fields.put("roleName", roleName); }

    public void setRoleLevel(int roleLevel) { fields.put("roleLevel", roleLevel); }

    public void setRoleVip(int roleVip) { fields.put("roleVip", roleVip); }

    String getEvent() {
        return (String) fields.get("event");
    }

    @Override
    public String toString() {
        return fields.toString();
    }
}
