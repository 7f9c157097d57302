package com.obsarix.agbuser.business.model.common;

import java.io.Serializable;

/**
 * 套餐附加的药品
 */
public class TreamentDrug implements Serializable {
}
