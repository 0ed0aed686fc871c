package com.fenneto.app.events;

/**
 * Handles triggering updating of credit view and data
 */
public class CreditUpdateEvent {
}
