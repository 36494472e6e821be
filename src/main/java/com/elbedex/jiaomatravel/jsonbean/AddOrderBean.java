/*
 * Server answer to creating an order: code and message plus the new order_id.
 */
package com.elbedex.jiaomatravel.jsonbean;

public class AddOrderBean extends BaseBean {
    private String order_id;

    public String getOrder_id() {
        return order_id;
    }
}
