/*
 * An empty class with no fields, so it carries no data.
 */
package com.calnovex.paotuan.event

class UpdateViewEvent
