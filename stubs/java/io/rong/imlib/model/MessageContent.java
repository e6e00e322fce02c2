// Stand-in for MessageContent (io.rong.imlib.model): the body of an IM message.
package io.rong.imlib.model;

/**
 * The library's MessageContent declares an abstract encode(); this stub declares none.
 */
public abstract class MessageContent {
}
