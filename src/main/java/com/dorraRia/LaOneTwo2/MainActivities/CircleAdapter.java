/*
 * Splits items into pages of four, with at most four pages, for a FragmentPagerAdapter. getCount
 * works out the page count from the item total and stores it. getItem then uses that stored count
 * to choose which of Page1Fragment to Page4Fragment each position gets. So getCount has to run
 * before getItem for the mapping to match the count.
 */
package com.dorraRia.LaOneTwo2.MainActivities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class CircleAdapter extends FragmentPagerAdapter {
    /**
     * Total number of items; only getCount reads it.
     */
    private int cantidad;
    /**
     * Page count last computed by getCount, from 1 to 4. It stays 0 until getCount first runs, and
     * while it is 0 getItem falls through to the four-page branch.
     */
    private int cantidadVerdadero;

    public CircleAdapter(FragmentManager fm, int cantidad) {
        super(fm);
        this.cantidad = cantidad;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        if (cantidadVerdadero == 1) {
            fragment = new Page1Fragment();
        } else if (cantidadVerdadero == 2) {
            switch (position) {
                case 0:
                    fragment = new Page1Fragment();
                    break;
                // Any position past the first gets Page2Fragment, so even a position beyond the
                // page count still returns a fragment.
                default:
                    fragment = new Page2Fragment();
                    break;
            }
        } else if (cantidadVerdadero == 3) {
            switch (position) {
                case 0:
                    fragment = new Page1Fragment();
                    break;
                case 1:
                    fragment = new Page2Fragment();
                    break;
                default:
                    fragment = new Page3Fragment();
                    break;
            }
        } else {
            switch (position) {
                case 0:
                    fragment = new Page1Fragment();
                    break;
                case 1:
                    fragment = new Page2Fragment();
                    break;
                case 2:
                    fragment = new Page3Fragment();
                    break;
                default:
                    fragment = new Page4Fragment();
                    break;
            }
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count is the item count divided by 4 and rounded up, with at least 1 and at
        // most 4 pages. So 0 or 4 items give 1 page, 5 give 2, 9 give 3, and 13 or 20 give 4.
        int cantidadFragments = cantidad / 4;
        if (cantidadFragments == 0) {
            this.cantidadVerdadero = 1;
        } else if (cantidadFragments == 1) {
            if (cantidad % 4 == 0) {
                this.cantidadVerdadero = 1;
            } else {
                this.cantidadVerdadero = 2;
            }
        } else if (cantidadFragments == 2) {
            if (cantidad % 4 == 0) {
                this.cantidadVerdadero = 2;
            } else {
                this.cantidadVerdadero = 3;
            }
        } else if (cantidadFragments == 3) {
            if (cantidad % 4 == 0) {
                this.cantidadVerdadero = 3;
            } else {
                this.cantidadVerdadero = 4;
            }
        } else {
            this.cantidadVerdadero = 4;
        }

        return cantidadVerdadero;
    }

}
