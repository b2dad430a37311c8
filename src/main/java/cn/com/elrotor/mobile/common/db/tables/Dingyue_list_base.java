/*
 * Base of two ORMLite entities. Each @DatabaseField here becomes a column of whichever subclass
 * table is stored, while each subclass supplies the id column and classid through the abstract
 * accessors. Getters and setters expose every column. isSame compares two rows only on
 * server-given values, so local order, login subscription and the NEW mark never make two rows
 * differ.
 */
package cn.com.elrotor.mobile.common.db.tables;

import com.j256.ormlite.field.DatabaseField;

/**
 * Columns shared by the two subscription tables (Dingyue_list and Dingyue_list_xhn). Each
 * subclass declares its own id column and classid.
 */
public abstract class Dingyue_list_base {
    /**
     * ORMLite reads these private fields directly and uses each field's name as its column name.
     * Renaming a field here renames that column in both subclass tables.
     */
    @DatabaseField
    private String title;
    @DatabaseField
    private String image;
    @DatabaseField
    private String url;
    /** Channel group name from the server. */
    @DatabaseField
    private String type;
    @DatabaseField
    private String class_type;
    @DatabaseField
    private String from;
    @DatabaseField
    private String areaId;
    @DatabaseField
    private int isArea;
    /** Server order. */
    @DatabaseField
    private int orders;
    /** Local order of a subscribed column. */
    @DatabaseField
    private int dingyue_orders;
    /** 1: default column shown for everyone. */
    @DatabaseField
    private int flag;
    /**
     * The name is spelled defult; since the column takes the field's name, code that queries by
     * column has to use this spelling.
     */
    @DatabaseField
    private int defult;
    @DatabaseField
    private int lbo;
    /** 1: subscribed without login. */
    @DatabaseField
    private int noLogin;
    /** 1: shows the NEW mark. */
    @DatabaseField
    private int isNew;
    /** 1: the column shows its subscribe row in the news list. */
    @DatabaseField
    private int showFlag;

    /**
     * This is abstract because each subclass keeps classid itself: as the id column in
     * Dingyue_list, and as an ordinary column beside menu_id in Dingyue_list_xhn.
     */
    public abstract String getClassid();

    public abstract void setClassid(String classid);

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getClass_type() { return class_type; }
    public void setClass_type(String class_type) { this.class_type = class_type; }
    public String getFrom() { return from; }
    public void setFrom(String from) { this.from = from; }
    public String getAreaId() { return areaId; }
    public void setAreaId(String areaId) { this.areaId = areaId; }
    public int getIsArea() { return isArea; }
    public void setIsArea(int isArea) { this.isArea = isArea; }
    public int getOrders() { return orders; }
    public void setOrders(int orders) { this.orders = orders; }
    public int getDingyue_orders() { return dingyue_orders; }
    public void setDingyue_orders(int dingyue_orders) { this.dingyue_orders = dingyue_orders; }
    public int getFlag() { return flag; }
    public void setFlag(int flag) { this.flag = flag; }
    public int getDefult() { return defult; }
    public void setDefult(int defult) { this.defult = defult; }
    public int getLbo() { return lbo; }
    public void setLbo(int lbo) { this.lbo = lbo; }
    public int getNoLogin() { return noLogin; }
    public void setNoLogin(int noLogin) { this.noLogin = noLogin; }
    public int getIsNew() { return isNew; }
    public void setIsNew(int isNew) { this.isNew = isNew; }
    public int getShowFlag() { return showFlag; }
    public void setShowFlag(int showFlag) { this.showFlag = showFlag; }

    /** Whether the server-given values (not the local order, subscription or NEW mark) match. */
    public boolean isSame(Dingyue_list_base other) {
        // A null other gives false. Objects.equals treats two nulls as equal, so two rows that
        // both lack a url still match. Private fields of other are read directly, which Java
        // allows inside this class even when other is another subclass. Only classid is compared
        // through the getters, so menu_id and the xhn-only columns never take part. For example,
        // two rows equal except for dingyue_orders 1 and 5 count as the same, but orders 1 and 5
        // make them differ.
        return other != null
                && java.util.Objects.equals(getClassid(), other.getClassid())
                && java.util.Objects.equals(title, other.title)
                && java.util.Objects.equals(image, other.image)
                && java.util.Objects.equals(url, other.url)
                && java.util.Objects.equals(type, other.type)
                && java.util.Objects.equals(class_type, other.class_type)
                && java.util.Objects.equals(from, other.from)
                && java.util.Objects.equals(areaId, other.areaId)
                && isArea == other.isArea && orders == other.orders && flag == other.flag
                && defult == other.defult && lbo == other.lbo && showFlag == other.showFlag;
    }
}
