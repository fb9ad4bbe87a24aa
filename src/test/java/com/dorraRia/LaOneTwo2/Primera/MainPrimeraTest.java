/*
 * Tests MainPrimera's tabs, each a ListView filled from its own XML address in the config, plus a
 * team id that picks the team for the fixture and squad. rows() waits for a list to exist and to
 * show an exact number of rows. It then returns a table indexed [row][cell] holding the text of
 * each requested TextView, in the order the ids were given. The tests check standings, the team's
 * fixture, the squad with its coach, the scorers and the relegation table by average.
 */
package com.dorraRia.LaOneTwo2.Primera;

import static com.dorraRia.LaOneTwo2.TestSupport.config;
import static com.dorraRia.LaOneTwo2.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorraRia.LaOneTwo2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainPrimeraTest {

    private MainPrimera activity;

    @Before
    public void open() throws Exception {
        // All addresses and the team id are written before the activity is built, since setup()
        // runs its creation.
        config("dt_url_posicion", "http://apps-publisher.example/datafactory/posiciones.xml",
                "dt_url_fixture", "http://apps-publisher.example/datafactory/fixture.xml",
                "dt_url_plantel", "http://apps-publisher.example/datafactory/plantel.xml",
                "dt_url_goleadores", "http://apps-publisher.example/datafactory/goleadores.xml",
                "dt_id_equipo", "18");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainPrimera.class)
                .putExtra("color_letra", "FFFFFF").putExtra("fondo_pantalla", "/fondo.png");
        activity = Robolectric.buildActivity(MainPrimera.class, intent).setup().get();
    }

    /** The rows of a tab's list once loaded, each as its cell's texts. */
    private String[][] rows(int list, int rows, int... cells) throws Exception {
        // findViewById returns null until the tab's list exists, so that is checked first; an
        // exact count makes a longer list fail by timeout.
        waitFor(() -> activity.findViewById(list) != null && ((ListView) activity.findViewById(list)).getChildCount() == rows);
        ListView view = (ListView) activity.findViewById(list);
        // For example, rows(list, 4, a, b) yields a 4 × 2 table, where texts[2][1] is row 2's b.
        String[][] texts = new String[rows][cells.length];
        for (int r = 0; r < rows; r++) {
            View row = view.getChildAt(r);
            for (int c = 0; c < cells.length; c++) {
                texts[r][c] = ((TextView) row.findViewById(cells[c])).getText().toString();
            }
        }
        return texts;
    }

    @Test
    public void positionsInDocumentOrderWithPointsAndGoals() throws Exception {
        String[][] rows = rows(R.id.list_posicion, 4, R.id.posicion_posicion, R.id.posicion_equipo,
                R.id.posicion_puntos, R.id.posicion_gf, R.id.posicion_gc);
        // Row 0's five cells are joined in id order: position, team, points, goals for, goals
        // against.
        assertEquals("1, Rosario Central, 25, 19, 8", String.join(", ", rows[0]));
        assertEquals("3", rows[2][0]);
        assertEquals("Newell's Old Boys", rows[2][1]);
        assertEquals("14", rows[2][2]);
    }

    @Test
    public void theFixtureOfTheTeamLeavesOutADateItDoesNotPlay() throws Exception {
        // Only two rows are expected, because a date on which the team does not play is left out.
        String[][] rows = rows(R.id.list_fixture, 2, R.id.fixture_fn, R.id.fixture_local,
                R.id.fixture_resultado_local, R.id.fixture_resultado_visitante, R.id.fixture_visitante, R.id.fixture_fecha);
        assertEquals("Fecha 1", rows[0][0]);
        assertEquals("07/02/27", rows[0][5]);
        assertEquals("Rosario Central", rows[0][1]);
        assertEquals("Boca Juniors", rows[0][4]);
        assertEquals("Racing Club", rows[1][1]);
        assertEquals("Rosario Central", rows[1][4]);
    }

    @Test
    public void theSquadOfTheTeamWithTheCoachShowingOnlyRoleAndName() throws Exception {
        String[][] rows = rows(R.id.list_plantel, 3, R.id.plantel_posicion, R.id.plantel_nombre,
                R.id.plantel_camiseta, R.id.plantel_edad, R.id.plantel_peso);
        assertEquals("Jorge Broun", rows[0][1]);
        // The shirt number is shown in quotes, and a missing weight is shown as "-- Kg.".
        assertEquals("Nº \"11\"", rows[1][2]);
        assertEquals("-- Kg.", rows[1][4]);
        // The coach row shows the role and name, with number and age left blank.
        assertEquals("DT", rows[2][0]);
        assertEquals("Ariel Holan", rows[2][1]);
        assertEquals("", rows[2][2]);
        assertEquals("", rows[2][3]);
    }

    @Test
    public void theScorers() throws Exception {
        String[][] rows = rows(R.id.list_goleadores, 2, R.id.goleador_nombre, R.id.goleador_equipo, R.id.goleador_goles);
        assertEquals("Edinson Cavani", rows[0][0]);
        assertEquals("Rosario Central", rows[1][1]);
        assertEquals("7", rows[1][2]);
    }

    @Test
    public void theRelegationTableByAverage() throws Exception {
        String[][] rows = rows(R.id.list_descenso, 4, R.id.descenso_equipo, R.id.descenso_promedio);
        assertEquals("Boca Juniors", rows[0][0]);
        assertEquals("Racing Club", rows[1][0]);
        // Averages use a comma as the decimal separator.
        assertEquals("1,586", rows[1][1]);
        assertEquals("Rosario Central", rows[2][0]);
        assertEquals("Newell's Old Boys", rows[3][0]);
    }
}
