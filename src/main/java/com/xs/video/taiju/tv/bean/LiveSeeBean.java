/*
 * Keeps one live channel with its name, logo and three string lists that describe its sources.
 * greenDAO stores it, and StringListConverter turns each list into a JSON array string and back,
 * so each list fits one column. The constructor and setters keep the given list references instead
 * of copying them.
 */
package com.xs.video.taiju.tv.bean;

import org.greenrobot.greendao.converter.PropertyConverter;
import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * One watched live channel with its sources (names, urls, match rules in parallel lists), a row of
 * the greenDAO table LIVE_SEE_BEAN (LiveSeeBeanDao).
 */
public class LiveSeeBean {

    private Long id;
    private String name;
    private String logo;
    /**
     * Entry i of mName, mUrl and match describe the same source, so adding or removing a source
     * has to touch all three lists at the same index.
     */
    private List<String> mName;
    private List<String> mUrl;
    private List<String> match;

    public LiveSeeBean(Long id, String name, String logo, List<String> mName, List<String> mUrl, List<String> match) {
        this.id = id;
        this.name = name;
        this.logo = logo;
        this.mName = mName;
        this.mUrl = mUrl;
        this.match = match;
    }

    public LiveSeeBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public List<String> getMName() {
        return mName;
    }

    public void setMName(List<String> mName) {
        this.mName = mName;
    }

    public List<String> getMUrl() {
        return mUrl;
    }

    public void setMUrl(List<String> mUrl) {
        this.mUrl = mUrl;
    }

    public List<String> getMatch() {
        return match;
    }

    public void setMatch(List<String> match) {
        this.match = match;
    }

    /**
     * Stores a list of strings as one TEXT column holding a JSON array, so commas and other
     * characters inside urls survive.
     */
    public static class StringListConverter implements PropertyConverter<List<String>, String> {
        @Override
        public List<String> convertToEntityProperty(String databaseValue) {
            // Starts empty so that unreadable column text still yields a list rather than null.
            List<String> list = new ArrayList<>();
            try {
                // The text ["a,b","c"] parses into two entries, "a,b" and "c", where splitting on
                // commas would have produced three.
                JSONArray array = new JSONArray(databaseValue);
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
            } catch (JSONException e) {
                // The error is only printed; the list returned holds whatever was added before the
                // exception, which is nothing when the text is not a JSON array.
                e.printStackTrace();
            }
            return list;
        }

        @Override
        public String convertToDatabaseValue(List<String> entityProperty) {
            // A list such as "a,b" and "c" is written as ["a,b","c"], with quotes and escapes
            // added by JSONArray.
            return new JSONArray(entityProperty).toString();
        }
    }
}
