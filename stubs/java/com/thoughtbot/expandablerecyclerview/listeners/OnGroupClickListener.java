// Stand-in for thoughtbot expandablerecyclerview's OnGroupClickListener: told the flat position of a tapped group.
package com.thoughtbot.expandablerecyclerview.listeners;

public interface OnGroupClickListener {
    /** Returns true when the group is expanded after the tap. */
    boolean onGroupClick(int flatPos);
}
