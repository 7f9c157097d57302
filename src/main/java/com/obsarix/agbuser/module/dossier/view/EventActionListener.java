package com.obsarix.agbuser.module.dossier.view;

import com.obsarix.agbuser.business.persistent.po.event.DrugHint;
import com.obsarix.agbuser.business.persistent.po.event.Event;
import com.obsarix.agbuser.module.common.view.CustomListView;

/**
 *
 * Event功能委派监听器
 *
 */
public interface EventActionListener {
    /**
     *
     * 显示事件详情
     *
     * @param event
     */
    void onDisplayDetail(Event event);

    /**
     *
     * 显示检验单
     *
     * @param event
     */
    void onDisplayReport(Event event);

    /**
     *
     * 上传检验单
     *
     * @param event
     */
    void onUploadImage(Event event);

    /**
     *
     * 预约
     *
     * @param event
     */
    void onBook(Event event);

    /**
     *
     * 取消
     *
     * @param event
     */
    void onCancel(Event event);

    /**
     *
     * 购药
     *
     * @param event
     */
    void onBuyDrug(Event event);

    /**
     *
     * 服药
     *
     * @param event
     */
    void onUseDrug(CustomListView partentListView, Event event, DrugHint hint);

    /**
     *
     * 在线支付
     *
     * @param event
     */
    void onOnlinePayment(Event event);

    /**
     *
     * 查看列表
     *
     * @param event
     */
    void onDisplayUploadList(Event event);
}
