/*
 * Reply holding a code, a message and one ListBean with amount, amount_gold and status as strings;
 * toString nests ListBean's own toString inside the outer one.
 */
package com.xs.video.taiju.tv.bean;

public class QueryCashBean {

    public int code;
    public ListBean list;
    public String message;

    @Override
    public String toString() {
        return "QueryCashBean{" +
                "code=" + code +
                ", list=" + list +
                ", message='" + message + '\'' +
                '}';
    }

    /**
     * Amounts and status are strings, so any arithmetic or comparison needs parsing by the caller.
     */
    public static class ListBean {

        public String amount;
        public String amount_gold;
        public String status;

        @Override
        public String toString() {
            return "ListBean{" +
                    "amount='" + amount + '\'' +
                    ", amount_gold='" + amount_gold + '\'' +
                    ", status='" + status + '\'' +
                    '}';
        }
    }
}
