/*
 * Splits items into at most two pages of eight. getCount stores the page count. getItem returns
 * Page1FragmentDoble for every position when there is one page. Otherwise it returns
 * Page1FragmentDoble for position 0 and Page2FragmentDoble for every later position.
 */
package com.dorraRia.LaOneTwo2.MainActivities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class CircleAdapterDoble extends FragmentPagerAdapter {
    private int cantidad;
    /**
     * Written only by getCount. Until the first getCount call it is 0, so getItem takes the branch
     * that chooses by position.
     */
    private int cantidadVerdadero;

    public CircleAdapterDoble(FragmentManager fm, int cantidad) {
        super(fm);
        this.cantidad = cantidad;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        if (cantidadVerdadero == 1){
            fragment = new Page1FragmentDoble();
        } else {
             switch (position) {
                case 0:
                    fragment = new Page1FragmentDoble();
                    break;
                default:
                    fragment = new Page2FragmentDoble();
                    break;
            }
        }

        return fragment;
    }

    /**
     * Up to 8 items give 1 page. Counts above 8 give 2, e.g. 12 and 16. The result is stored for
     * getItem.
     */
    @Override
    public int getCount() {
        int cantidadFragments = cantidad / 8;
        if (cantidadFragments == 0) {
            this.cantidadVerdadero = 1;
        } else if (cantidad == 8) {
            this.cantidadVerdadero = 1;
        } else {
            this.cantidadVerdadero = 2;
        }
        return cantidadVerdadero;
    }
}
