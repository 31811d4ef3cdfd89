/*
 * Serializable value object describing one tree node: its own and its parent's integer id and
 * guid, a name, a node type and free extension fields. Nodes point to their parent by id or guid
 * and hold no child list. The string constants name org, user and role node types, and the two int
 * constants are distinct bit values.
 */
package com.melnelor.common.util.tree;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TreeNodeVO implements Serializable {

    private static final long serialVersionUID = -8094585994491845320L;

    public static final String TREE_NODE_TYPE_ORG = "org";
    public static final String TREE_NODE_TYPE_USER = "user";
    public static final String TREE_NODE_TYPE_ROLE = "role";

    /**
     * Each constant uses its own bit, so both can be combined in one int, e.g. 0x1 | 0x2 == 3, and
     * each tested with &.
     */
    public static final int TREE_NODE_RESULT_WITH_USER = 0x1;
    public static final int TREE_NODE_RESULT_WITH_ROLE = 0x2;

    /** 树结点类型 */
    private String treeNodeType;
    /** 节点id*/
    private Integer id;
    /** 节点id guid*/
    private String guid;
    /** 节点名称*/
    private String name;
    /** 父节点id guid*/
    private String parentGuid;
    /** 父节点id*/
    private Integer parentId;
    /** 扩展字段 */
    private String extStr;
    /** 扩展字段 */
    private Integer extInt;
    /** 对象类型 */
    private Integer objectType;
    /** 扩展Map对象 */
    private Map extMap;

    /**
     * Package-private, unlike the other fields, and starts as false rather than null.
     */
    Boolean selected = false;

    public String getTreeNodeType() {
        return treeNodeType;
    }

    public void setTreeNodeType(String treeNodeType) {
        this.treeNodeType = treeNodeType;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public String getParentGuid() {
        return parentGuid;
    }

    public void setParentGuid(String parentGuid) {
        this.parentGuid = parentGuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExtStr() {
        return extStr;
    }

    public void setExtStr(String extStr) {
        this.extStr = extStr;
    }

    public Integer getObjectType() {
        return objectType;
    }

    public void setObjectType(Integer objectType) {
        this.objectType = objectType;
    }

    /**
     * Lazily creates and stores an empty raw HashMap on first read, so callers can put entries
     * straight into the returned map; after setExtMap(null) the next read creates a fresh one.
     */
    public Map getExtMap() {
        return extMap = (extMap == null)?new HashMap():extMap;
    }

    public void setExtMap(Map extMap) {
        this.extMap = extMap;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public Integer getExtInt() {
        return extInt;
    }

    public void setExtInt(Integer extInt) {
        this.extInt = extInt;
    }
}
