/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage (com.google.firebase:firebase-messaging):
 * only the data payload, as string keys and values.
 */
package com.google.firebase.messaging

class RemoteMessage(val data: Map<String, String>)
