package cn.com.elrotor.mobile.common.db.tables;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A news column (subscription) of the cloud backend; classid is the id column.
 */
@DatabaseTable
public class Dingyue_list extends Dingyue_list_base {
    @DatabaseField(id = true)
    private String classid;

    @Override
    public String getClassid() { return classid; }

    @Override
    public void setClassid(String classid) { this.classid = classid; }
}
