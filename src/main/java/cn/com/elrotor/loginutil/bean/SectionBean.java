package cn.com.elrotor.loginutil.bean;

import java.util.List;

/**
 * The personal centre's menu (v4/user/index, or the bundled personal_section_local): its sections.
 */
public class SectionBean {
    public List<SectionData> sections;
}
