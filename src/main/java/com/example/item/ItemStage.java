/*
 * Declares an empty class in com.example.item, with no members.
 */
package com.example.item;

public class ItemStage {
}
