package cn.com.elrotor.mobile.common.db.tables;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Local table of 响应 (xiangying) list items; nothing in the app reads or writes rows yet.
 */
@DatabaseTable
public class XY_list {
    @DatabaseField(generatedId = true)
    public int id;
}
