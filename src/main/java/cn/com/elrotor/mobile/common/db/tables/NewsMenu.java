package cn.com.elrotor.mobile.common.db.tables;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.common.db.NewsDBHelper;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/**
 * A function-menu entry of a news column, cached per column (ColumnID).
 */
@DatabaseTable
public class NewsMenu {
    /** Local row id; rows are deleted and recreated per column. */
    @DatabaseField(generatedId = true)
    public int rowId;
    @DatabaseField
    public String ID;
    @DatabaseField
    public String Title;
    @DatabaseField
    public String ClassID;
    @DatabaseField
    public int IsAtlas;
    @DatabaseField
    public String Url;
    @DatabaseField
    public String pic;
    @DatabaseField
    public String toppic;
    /** The column whose list shows this menu. */
    @DatabaseField(columnName = "ColumnID")
    public String ColumnID;

    /** Where the menu leads: its Url as a web page, else its news (a photo set when IsAtlas is 1). */
    public cn.com.elrotor.mobile.base.customview.BaseRouter getRouter() {
        cn.com.elrotor.mobile.base.customview.BaseRouter router = new cn.com.elrotor.mobile.base.customview.BaseRouter();
        router.newsId = ID;
        router.classId = ClassID;
        router.title = Title;
        router.url = Url;
        router.isAtlas = IsAtlas;
        router.newsType = Url != null && !Url.isEmpty() ? cn.com.elrotor.mobile.base.customview.NewsType.LINK
                : IsAtlas == 1 ? cn.com.elrotor.mobile.base.customview.NewsType.TUJI : cn.com.elrotor.mobile.base.customview.NewsType.NORMAL;
        return router;
    }

    /** The menus cached for a column. */
    public static List<NewsMenu> getNewsMenus(String columnId) {
        return NewsDBHelper.getInstance(BaseApplication.INSTANCE).getCachedDao(NewsMenu.class)
                .queryForEq("ColumnID", columnId);
    }
}
