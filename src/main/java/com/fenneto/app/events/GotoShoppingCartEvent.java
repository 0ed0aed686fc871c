package com.fenneto.app.events;

/**
 * Handles triggering a switch to the shopping cart screen
 */
public class GotoShoppingCartEvent {
}
