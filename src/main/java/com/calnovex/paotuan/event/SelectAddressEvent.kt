/*
 * An empty class whose only meaning lies in its type.
 */
package com.calnovex.paotuan.event

class SelectAddressEvent
