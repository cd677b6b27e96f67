/*
 * Empty final subclass of i6.e_2 that adds no members of its own.
 */
package view;

public final class ViewPlaceholderAlt extends i6.e_2 {}
