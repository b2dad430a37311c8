package cn.com.elrotor.loginutil.bean;

import java.util.List;

/** A section of the personal centre's menu: its title and its tiles. */
public class SectionData {
    public String title;
    public List<SectionItemData> items;
}
