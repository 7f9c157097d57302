/*
 * An order: its id, its goods list, total and paid amounts as floats, creation date, state, type,
 * and the PaymentInfo used to pay it. OrderState carries an explicit int code, while OrderType has
 * only its declaration order.
 */
package com.obsarix.agbuser.business.model.payment;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 订单
 */
public class Order implements Serializable {

    /**
     * 订单状态，value 与序号相同。
     */
    public enum OrderState {
        /**
         * Each code equals the constant's ordinal, from UNKNOWN at 0 to DELETE at 10. Inserting a
         * constant mid-list would break that match unless the later codes are renumbered.
         */
        UNKNOWN(0),//未知
        NON_PAYMENT(1),//未支付
        PAYMENTING(2),//支付中
        PAID(3),//已支付
        REFUND(4),//申请退款
        REFUNDING(5),//退款中
        REFUNDED(6),//已退款
        REFUND_FAILURE(7),//退款失败
        REFUND_CANCEL(8),//取消退款
        USER_CANCEL(9),//用户取消
        DELETE(10);//已删除

        private final int value;

        OrderState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 订单类型
     */
    public enum OrderType {
        /**
         * No explicit code, so any int for a type comes from ordinal(): PACKAGE is 1 and
         * APPOINTMENT is 4. Reordering these constants changes those numbers.
         */
        UNKNOWN,//未知
        PACKAGE,//套餐
        BLOOD,//血检
        IMAGE,//影像
        APPOINTMENT//预约
    }

    private String id;
    private List<OrderGood> goods;
    /**
     * totalMoney and paidMoney are kept apart; for example, a total of 100.0 with 80.0 paid keeps
     * both figures.
     */
    private float totalMoney;
    private float paidMoney;
    private Date createDate;
    /**
     * state and type are null until set; UNKNOWN is only what was explicitly given, not a default.
     */
    private OrderState state;
    private OrderType type;
    private PaymentInfo paymentInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<OrderGood> getGoods() {
        return goods;
    }

    public void setGoods(List<OrderGood> goods) {
        this.goods = goods;
    }

    public float getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(float totalMoney) {
        this.totalMoney = totalMoney;
    }

    public float getPaidMoney() {
        return paidMoney;
    }

    public void setPaidMoney(float paidMoney) {
        this.paidMoney = paidMoney;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public OrderState getState() {
        return state;
    }

    public void setState(OrderState state) {
        this.state = state;
    }

    public OrderType getType() {
        return type;
    }

    public void setType(OrderType type) {
        this.type = type;
    }

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    public void setPaymentInfo(PaymentInfo paymentInfo) {
        this.paymentInfo = paymentInfo;
    }
}
