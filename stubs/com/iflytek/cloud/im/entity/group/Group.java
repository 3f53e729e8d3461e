/*
 * Stand-in for the iFlytek IM SDK's group: a group or a discussion group, its owner, members and
 * managers.
 */
package com.iflytek.cloud.im.entity.group;

import java.util.ArrayList;
import java.util.List;

public class Group {
    private final String gid;
    private final String name;
    private final String description;
    private final boolean discussion;
    private String owner;
    private final List<String> members = new ArrayList<String>();
    private final List<String> managers = new ArrayList<String>();

    public Group(String gid, String name, String description, boolean discussion, String owner) {
        this.gid = gid;
        this.name = name;
        this.description = description;
        this.discussion = discussion;
        this.owner = owner;
    }

    public String getGid() { return gid; }
    public String getName() { return name; }
    public String getDescription() { return description; }
    public boolean isDiscussion() { return discussion; }
    public String getOwner() { return owner; }
    public void setOwner(String owner) { this.owner = owner; }
    public List<String> getMembers() { return members; }
    public List<String> getManagers() { return managers; }
}
