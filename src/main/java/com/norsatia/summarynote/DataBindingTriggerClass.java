/*
 * Declares an empty public class with no fields or methods.
 */
package com.norsatia.summarynote;

public class DataBindingTriggerClass {
}
