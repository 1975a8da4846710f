package com.hs.model;

import com.elrania.dto.BasicModel;
import com.elrania.dto.Coupon;

import java.util.ArrayList;

/**
 * result holds Coupon items from com.elrania.dto and is null until assigned.
 */
public class QueryCouponModel extends BasicModel {

   public ArrayList<Coupon> result;
}
