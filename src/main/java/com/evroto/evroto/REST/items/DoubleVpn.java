/*
 * Groups several Vpn entries under one title, with the group's flag taken from its first entry.
 * Identity rests only on the title, so the list of entries plays no part in equality or hashing.
 */
package com.evroto.evroto.REST.items;

import java.util.List;

public final class DoubleVpn
{
    private final String title;
    private final List<Vpn> vpns;

    public DoubleVpn(String title, List<Vpn> vpns)
    {
        this.title = title;
        this.vpns = vpns;
    }

    public List<Vpn> getVpns()
    {
        return vpns;
    }

    public String getTitle()
    {
        return title;
    }

    /**
     * Requires a non-empty list: an empty list throws IndexOutOfBoundsException and a null list
     * throws NullPointerException.
     */
    public String getFlag()
    {
        return vpns.get(0).getFlag();
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        DoubleVpn vpn = (DoubleVpn) o;

        // Two groups with the same title but different entries count as equal, and hashCode below
        // follows the same rule.
        return title != null ? title.equals(vpn.title) : vpn.title == null;

    }

    @Override
    public int hashCode()
    {
        return title != null ? title.hashCode() : 0;
    }
}
