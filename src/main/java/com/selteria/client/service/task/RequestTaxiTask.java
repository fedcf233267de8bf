/*
 * Declares an empty class with no fields or methods.
 */
package com.selteria.client.service.task;

public class RequestTaxiTask
{
}
