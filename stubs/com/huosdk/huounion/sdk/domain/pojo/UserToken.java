/*
 * Stand-in for the HuoUnion SDK (not rebuilt here): the token a login hands to the game.
 */
package com.huosdk.huounion.sdk.domain.pojo;

public class UserToken {
    public String cp_user_token;
    public String cp_mem_id;
}
