package cn.com.elrotor.mobile.common.db.tables;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Local table of topic data; nothing in the app reads or writes rows yet.
 */
@DatabaseTable
public class Zhuanti_data {
    @DatabaseField(generatedId = true)
    public int id;
}
