/*
 * Stand-in for the QuickSDK channel SDK's role info.
 */
package com.quicksdk.entity;

public class GameRoleInfo {
    private String serverID, serverName, gameRoleName, gameRoleID, gameUserLevel, vipLevel, gameBalance, partyName;

    public void setServerID(String v) { serverID = v; }
    public void setServerName(String v) { serverName = v; }
    public void setGameRoleName(String v) { gameRoleName = v; }
    public void setGameRoleID(String v) { gameRoleID = v; }
    public void setGameUserLevel(String v) { gameUserLevel = v; }
    public void setVipLevel(String v) { vipLevel = v; }
    public void setGameBalance(String v) { gameBalance = v; }
    public void setPartyName(String v) { partyName = v; }

    @Override
    public String toString() {
        return "server=" + serverID + "/" + serverName + " role=" + gameRoleID + "/" + gameRoleName + " level="
                + gameUserLevel + " vip=" + vipLevel + " balance=" + gameBalance + " party=" + partyName;
    }
}
