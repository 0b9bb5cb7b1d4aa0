/*
 * Declares an empty final class with no members or behaviour.
 */
package fr.dratetro.application;

public final class ApplicationBroadcast {

}
