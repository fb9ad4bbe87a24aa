/*
 * Gives the view pager a new fragment for each page index and the matching tab title from TITULOS,
 * whose length sets the page count.
 */
package com.dorraRia.LaOneTwo2.Primera;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorraRia.LaOneTwo2.Primera.Descenso.MainDescenso;
import com.dorraRia.LaOneTwo2.Primera.Fixture.MainFixture;
import com.dorraRia.LaOneTwo2.Primera.Goleadores.MainGoleadores;
import com.dorraRia.LaOneTwo2.Primera.Plantel.MainPlantel;
import com.dorraRia.LaOneTwo2.Primera.Posiciones.MainPosiciones;

/**
 * Las cinco tablas del torneo, una por página, con su título para el indicador.
 */
public class PrimeraAdapter extends FragmentPagerAdapter {

	/**
	 * The order here must match the switch in getItem: index 2 is "Plantel" and builds
	 * MainPlantel. If a title is added without a new case, that page falls to the default and
	 * shows MainDescenso.
	 */
	private static final String[] TITULOS = {"Posiciones", "Fixture", "Plantel", "Goleadores", "Descenso"};

	public PrimeraAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
			case 0:
				return new MainPosiciones();
			case 1:
				return new MainFixture();
			case 2:
				return new MainPlantel();
			case 3:
				return new MainGoleadores();
			// The default also serves index 4, the last page.
			default:
				return new MainDescenso();
		}
	}

	@Override
	public int getCount() {
		return TITULOS.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return TITULOS[position];
	}
}
