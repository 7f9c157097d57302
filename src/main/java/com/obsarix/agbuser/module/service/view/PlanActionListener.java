/*
 * Callbacks the plan card views fire, passing their current ServicePlan, when one of their action
 * buttons is tapped.
 */
package com.obsarix.agbuser.module.service.view;

import com.obsarix.agbuser.business.model.service.ServicePlan;

public interface PlanActionListener {
    public void onBook(ServicePlan plan);
    public void onDisplayDetail(ServicePlan plan);
    public void onStartServicePlan(ServicePlan plan);
    public void onUploadImage(ServicePlan plan);
}
