/*
 * Five root menu entries; their declaration order fixes ordinal() and values().
 */
package fr.dratetro.adapter.menu;

public enum LKRootMenuEntry
{
    Newsstand,
    Feed,
    Search,
    Library,
    Offer
}
