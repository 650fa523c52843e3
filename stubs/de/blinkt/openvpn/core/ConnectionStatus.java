/*
 * Stand-in for the OpenVPN engine library (de.blinkt.openvpn.core), which is not served and
 * drives a tun device: the connection levels the app uses.
 */
package de.blinkt.openvpn.core;

public enum ConnectionStatus {
    LEVEL_CONNECTED,
    LEVEL_NOTCONNECTED,
    LEVEL_WAITING_FOR_USER_INPUT
}
