/*
 * Declares no fields or methods, so its instances carry no data at all.
 */
package app.data.model;

public class EmptyHolder
{
}
