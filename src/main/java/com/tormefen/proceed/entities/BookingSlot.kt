/*
 * Declares an empty entity type with no properties or behaviour.
 */
package com.tormefen.proceed.entities

class BookingSlot
