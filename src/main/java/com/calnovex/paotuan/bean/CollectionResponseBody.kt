/*
 * Declares an empty generic class with type parameter T and no members.
 */
package com.calnovex.paotuan.bean

class CollectionResponseBody<T>
