/*
 * Declares a member-less class whose instances hold no data, so only the type distinguishes them.
 */
package com.calnovex.paotuan.merchant.event

class UpdateUserInfoEvent
