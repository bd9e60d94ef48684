/*
 * Adapts LineBean.PidInfo to a sectioned list: one constructor builds a header row from a flag and
 * a title, and the other wraps a PidInfo as an item row.
 */
package com.xs.video.taiju.tv.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class SourseSection extends SectionEntity<LineBean.PidInfo> {
    public SourseSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public SourseSection(LineBean.PidInfo pidInfo) {
        super(pidInfo);
    }
}
