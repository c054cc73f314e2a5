/*
 * Declares an empty final class in the activities package, with no fields or methods.
 */
package com.alvifen.quranemajeedapp.org.mushaf.activities;

public final /* synthetic */ class RulesActivity$$ExternalSyntheticApiModelOutline0 {
}
