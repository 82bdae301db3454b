/*
 * Stand-in for the HuoUnion SDK (not rebuilt here): the order that the game hands to billing.
 */
package com.huosdk.huounion.sdk.pay;

import java.util.LinkedHashMap;
import java.util.Map;

public class Order {
    private final Map<String, Object> fields = new LinkedHashMap<>();

    public void setCpOrderId(String cpOrderId) { fields.put("cpOrderId", cpOrderId); }

    public void setCurrency(String currency) { fields.put("currency", currency); }

    public void setProductPrice(float productPrice) { fields.put("productPrice", productPrice); }

    public void setProductName(String productName) { fields.put("productName", productName); }

    public void setExt(String ext) { fields.put("ext", ext); }

    public void setProductCnt(int productCnt) { fields.put("productCnt", productCnt); }

    public void setIsStandard(int isStandard) { fields.put("isStandard", isStandard); }

    public void setProductDesc(String productDesc) { fields.put("productDesc", productDesc); }

    public void setProductId(String productId) { fields.put("productId", productId); }

    @Override
    public String toString() {
        return fields.toString();
    }
}
