/*
 * Gives three nested CartsCheckBean restaurant-info types short, top-level names in this package.
 */
package com.calnovex.paotuan.bean

typealias ActivitiesBean = CartsCheckBean.CartBean.RestaurantInfoBean.ActivitiesBean
typealias DeliveryModeBean = CartsCheckBean.CartBean.RestaurantInfoBean.DeliveryModeBean
typealias SupportsBean = CartsCheckBean.CartBean.RestaurantInfoBean.SupportsBean
