package net;

/**
 * What an ApiCallback learns of the request it answers: the tag the request was started with.
 */
public class ApiCall {
    public Object tag;
}
