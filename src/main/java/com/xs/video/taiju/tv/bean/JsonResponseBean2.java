/*
 * Reply shape with a code, a message and a list whose element type is left open.
 */
package com.xs.video.taiju.tv.bean;

import java.util.List;

public class JsonResponseBean2 {

    public int code;
    public List<?> list;
    public String message;
}
