/*
 * ORMLite entity for the xhn backend's columns. menu_id is the primary key, while classid, which
 * the base class reaches through its abstract accessors, is an ordinary column, so two rows may
 * share a classid. The other fields add the area name, the normal and selected menu icons, and the
 * fixed and top flags.
 */
package cn.com.elrotor.mobile.common.db.tables;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A news column (subscription) of the xhn backend; menu_id is the id column.
 */
@DatabaseTable
public class Dingyue_list_xhn extends Dingyue_list_base {
    /**
     * id = true makes menu_id the key ORMLite uses to find, update and delete by id. It is not
     * generated, so it has to be set before a row is created.
     */
    @DatabaseField(id = true)
    private String menu_id;
    /**
     * Unlike in Dingyue_list, classid carries no key constraint here.
     */
    @DatabaseField
    private String classid;
    @DatabaseField
    private String area_name;
    @DatabaseField
    private String menu_icon_normal;
    @DatabaseField
    private String menu_icon_selected;
    /** 1: a fixed column at the head of the list. */
    @DatabaseField
    private int isFixed;
    /** 1: the city column placed right after the fixed ones. */
    @DatabaseField
    private int isTop;

    public String getMenu_id() { return menu_id; }
    public void setMenu_id(String menu_id) { this.menu_id = menu_id; }
    @Override
    public String getClassid() { return classid; }
    @Override
    public void setClassid(String classid) { this.classid = classid; }
    public String getArea_name() { return area_name; }
    public void setArea_name(String area_name) { this.area_name = area_name; }
    public String getMenu_icon_normal() { return menu_icon_normal; }
    public void setMenu_icon_normal(String menu_icon_normal) { this.menu_icon_normal = menu_icon_normal; }
    public String getMenu_icon_selected() { return menu_icon_selected; }
    public void setMenu_icon_selected(String menu_icon_selected) { this.menu_icon_selected = menu_icon_selected; }
    public int getIsFixed() { return isFixed; }
    public void setIsFixed(int isFixed) { this.isFixed = isFixed; }
    public int getIsTop() { return isTop; }
    public void setIsTop(int isTop) { this.isTop = isTop; }
}
