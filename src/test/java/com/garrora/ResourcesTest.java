/*
 * Tests the accounting and auditing category screens on HomeActivity positions 1 and 2,
 * AccountingResPDFActivity's PDF lists for a category or for favourites, and
 * AccountingResPDFAdapter's rows: heart toggling, downloads checked against the declared size, and
 * opening a PDF or a link. pdfList() builds the PDF list straight from an intent carrying the
 * accounting flag and an AccountingRes category, while openCategory() follows the intent a
 * category tap starts. Offline cases check the built-in tables and that favourites have none.
 * Hearts are verified on the server, which records favourites per kind and user.
 */
package com.garrora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.garrora.activites.AccountingResPDFActivity;
import com.garrora.activites.HomeActivity;
import com.garrora.activites.PdfActivity;
import com.garrora.adapter.AccountingResPDFAdapter;
import com.garrora.model.AccountingRes;
import com.garrora.util.Constant;
import com.garrora.util.Util;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/** Jobs 3-6: accounting and auditing categories, their PDF lists, rows and favourites. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest extends AppTestBase {

    private static ListView list(Activity activity, int id) {
        // Unlike loaded(), this waits only for an adapter, not a row count, so callers assert the
        // count themselves.
        waitFor(() -> ((ListView) activity.findViewById(id)).getAdapter() != null);
        return activity.findViewById(id);
    }

    /** Taps category row i and opens the PDF list that the tap asks for. */
    private static AccountingResPDFActivity openCategory(Activity home, ListView categories, int i) {
        row(categories, i).performClick();
        // The category tap's intent carries what AccountingResPDFActivity needs, so building from
        // it reproduces the real launch.
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(AccountingResPDFActivity.class, intent).setup().get();
    }

    @Test
    public void accountingCategoriesFromServerOpenTheirPdfList() {
        HomeActivity home = home(1);
        ListView categories = list(home, R.id.lvAccountingRes);
        // The server returns 6 accounting categories.
        assertEquals(6, categories.getAdapter().getCount());
        assertEquals("Guidance Notes issued by ICAI on Accounting", text(row(categories, 4), R.id.tvTitle));

        AccountingResPDFActivity pdfs = openCategory(home, categories, 0);
        assertEquals("Accounting Standards (AS)", text(pdfs.findViewById(R.id.tvTitle), R.id.tvTitle));
        ListView rows = list(pdfs, R.id.lvRes);
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals("AS-1", text(row(rows, 0), R.id.tvTitle));
        // The first accounting category does not show rlHeader1.
        assertEquals(View.GONE, pdfs.findViewById(R.id.rlHeader1).getVisibility());
    }

    @Test
    public void auditingCategoriesFromServerOpenTheirPdfList() {
        HomeActivity home = home(2);
        ListView categories = list(home, R.id.lvAuditingRes);
        assertEquals(6, categories.getAdapter().getCount());

        AccountingResPDFActivity pdfs = openCategory(home, categories, 0);
        ListView rows = list(pdfs, R.id.lvRes);
        assertEquals("SA-200", text(row(rows, 0), R.id.tvTitle));
        assertEquals(2, rows.getAdapter().getCount());
        // the last auditing category is one of the three that show rlHeader1
        AccountingResPDFActivity other = openCategory(home, categories, 5);
        assertEquals(View.VISIBLE, other.findViewById(R.id.rlHeader1).getVisibility());
    }

    private static AccountingResPDFActivity pdfList(boolean accounting, String id, String title) {
        AccountingRes category = new AccountingRes();
        category.setId(id);
        category.setTitle(title);
        Intent intent = new Intent(app(), AccountingResPDFActivity.class)
                .putExtra("accounting", accounting).putExtra("accounting_res", category);
        return Robolectric.buildActivity(AccountingResPDFActivity.class, intent).setup().get();
    }

    @Test
    public void resourceRowTogglesFavouriteDownloadsAndOpensPdf() {
        String user = user("row-user");
        AccountingResPDFActivity activity = pdfList(true, "1", "Accounting Standards (AS)");
        ListView rows = list(activity, R.id.lvRes);
        // Row 1 is the item with id 2, the id the heart below sends.
        View row = row(rows, 1);
        View heart = row.findViewById(R.id.rlFav);

        heart.performClick();
        // Each heart tap sends a request asynchronously, so both steps wait for the server: the
        // first adds the favourite, the second removes it.
        waitFor(() -> server.favourites("account", user).contains("2"));
        assertEquals(R.drawable.icon_fav_selected, drawableId(row.findViewById(R.id.btnFav)));
        heart.performClick();
        waitFor(() -> server.favourites("account", user).isEmpty());

        File file = new File(Constant.storageDirectory, "as_2.pdf");
        assertEquals(R.drawable.icon_download, drawableId(row.findViewById(R.id.btnDownload)));
        row.performClick();
        waitFor(() -> row.findViewById(R.id.rlDownload).getVisibility() == View.VISIBLE && file.length() > 0);
        // as_2.pdf must arrive whole at 4862 bytes.
        assertEquals(4862, file.length());
        assertEquals("100%", text(row, R.id.tvProgress));
        assertEquals(R.drawable.icon_view, drawableId(row.findViewById(R.id.btnDownload)));

        row.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        // Unlike PDFFileAdapter, the second tap opens the in-app PdfActivity and passes the local
        // file as a serializable extra.
        assertEquals(PdfActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(file, open.getSerializableExtra("file"));
    }

    @Test
    public void auditingHeartAndReferenceLinkRows() {
        String user = user("link-user");
        AccountingResPDFActivity activity = pdfList(false, "7", "Other Technical Literature on Internal Audit");
        ListView rows = list(activity, R.id.lvRes);
        View row = row(rows, 0);
        // This row shows the view icon before any download, since its tap opens a link.
        assertEquals(R.drawable.icon_view, drawableId(row.findViewById(R.id.btnDownload)));
        row.findViewById(R.id.rlFav).performClick();
        // Auditing items send their heart to the auditing kind, here id 35.
        waitFor(() -> server.favourites("auditing", user).contains("35"));

        // a PDF link opens in the docs viewer, any other link in the browser
        row.performClick();
        // The PDF link is appended to the docs viewer url, unencoded.
        assertEquals("http://docs.google.com/viewer?url=https://resources.example/internal_audit/it_environment.pdf",
                shadowOf(activity).getNextStartedActivity().getData().toString());
        AccountingResPDFActivity guidance = pdfList(true, "21", "Guidance Notes issued by ICAI on Accounting");
        // Row 1 of category 21 has an html link, opened as is.
        row(list(guidance, R.id.lvRes), 1).performClick();
        assertEquals("https://resources.example/guidance/schedule_iii.html",
                shadowOf(guidance).getNextStartedActivity().getData().toString());
    }

    @Test
    public void favouriteResourcesListAccountingAndAuditingApart() {
        String user = user("fav-user");
        // One favourite of each kind, so each list must show only its own.
        favourite("account-course-to", user, "course_id", "3");
        favourite("auditing-course-to", user, "course_id", "24");
        for (int position = 1; position <= 2; position++) {
            HomeActivity home = home(position);
            // The header heart on position 1 or 2 opens AccountingResPDFActivity in favourites
            // mode.
            home.findViewById(R.id.rlFav).performClick();
            Intent intent = shadowOf(home).getNextStartedActivity();
            AccountingResPDFActivity favs = Robolectric.buildActivity(AccountingResPDFActivity.class, intent).setup().get();
            assertEquals("Favourite Resources", text(favs.findViewById(R.id.tvTitle), R.id.tvTitle));
            ListView rows = list(favs, R.id.lvRes);
            assertEquals(1, rows.getAdapter().getCount());
            assertEquals(position == 1 ? "AS-3" : "SQC-1", text(row(rows, 0), R.id.tvTitle));
            // Items in a favourite list already show the selected heart.
            assertEquals(R.drawable.icon_fav_selected, drawableId(row(rows, 0).findViewById(R.id.btnFav)));
        }
    }

    @Test
    public void offlineCategoriesAndPdfTablesAreBuiltIn() {
        // Offline before home(2), so categories come from the built-in table.
        offline();
        HomeActivity home = home(2);
        ListView categories = home.findViewById(R.id.lvAuditingRes);
        // Idling runs what the screen posted, including the toast.
        shadowOf(Looper.getMainLooper()).idle();
        // The built-in auditing table has 5 categories, one fewer than the server's 6.
        assertEquals(5, categories.getAdapter().getCount());
        assertEquals(app().getString(R.string.network_error), ShadowToast.getTextOfLatestToast());

        ListView accounting = pdfList(true, "14", "Income Computation and Disclosure Standards (ICDS)").findViewById(R.id.lvRes);
        // Built-in table for accounting category 14 has 10 rows.
        assertEquals(10, accounting.getAdapter().getCount());
        ListView auditing = pdfList(false, "5", "Standards on Related Services").findViewById(R.id.lvRes);
        assertEquals("SRS-4400: Engagements to Perform Agreed-upon Procedures", text(row(auditing, 0), R.id.tvTitle));
        // favourites have no built-in copy
        Intent fav = new Intent(app(), AccountingResPDFActivity.class).putExtra("fav", true).putExtra("pos", 1);
        ListView favs = Robolectric.buildActivity(AccountingResPDFActivity.class, fav).setup().get().findViewById(R.id.lvRes);
        // With no network, the favourites list never gets an adapter.
        assertEquals(null, favs.getAdapter());
    }

    @Test
    public void shortDownloadIsDeletedAndReported() {
        AccountingResPDFActivity activity = pdfList(true, "1", "Accounting Standards (AS)");
        ListView rows = list(activity, R.id.lvRes);
        // An item built from an empty JSON object, with only the download fields set below,
        // replaces the category's rows.
        AccountingRes res = new AccountingRes().getData(new JSONObject());
        // the server serves as_1.pdf with 4229 bytes; a larger file_size makes the download short
        res.setFile_name(Constant.URL + "uploads/as_1.pdf");
        // 5000 exceeds the 4229 bytes served, so the finished download counts as short.
        res.setFile_size("5000");
        res.setRef_link("");
        ArrayList<AccountingRes> one = new ArrayList<>();
        one.add(res);
        rows.setAdapter(new AccountingResPDFAdapter(activity, one, rows, "account"));
        View row = row(rows, 0);
        row.performClick();
        waitFor(() -> "Downloading Failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(Constant.storageDirectory, "as_1.pdf").exists());
        assertEquals(R.drawable.icon_download, drawableId(row.findViewById(R.id.btnDownload)));
        // A failed download also resets the item's download flag to 0.
        assertTrue(res.getFlagDownload() == 0);

        // a size that is not a plain number never counts as complete, and fails the same way
        res.setFile_size("4 KB");
        // The row is rebuilt so it reflects the new size; with no local file it still shows the
        // download icon.
        row = row(rows, 0);
        assertEquals(R.drawable.icon_download, drawableId(row.findViewById(R.id.btnDownload)));
        row.performClick();
        // The second failure makes the toast count 2.
        waitFor(() -> ShadowToast.shownToastCount() == 2 && res.getFlagDownload() == 0);
        assertFalse(new File(Constant.storageDirectory, "as_1.pdf").exists());
    }

    @Test
    public void heartWithoutCourseTypeSendsEachItemToItsOwnKind() {
        String user = user("mixed-user");
        AccountingResPDFActivity activity = pdfList(true, "1", "Accounting Standards (AS)");
        ListView rows = list(activity, R.id.lvRes);
        ArrayList<AccountingRes> mixed = new ArrayList<>();
        for (String[] item : new String[][]{{"3", "account"}, {"24", "auditing"}}) {
            AccountingRes res = new AccountingRes().getData(new JSONObject());
            res.setId(item[0]);
            res.setCourse_type(item[1]);
            mixed.add(res);
        }
        // A null course type makes each row's heart use its own item's course_type.
        rows.setAdapter(new AccountingResPDFAdapter(activity, mixed, rows, null));
        row(rows, 0).findViewById(R.id.rlFav).performClick();
        row(rows, 1).findViewById(R.id.rlFav).performClick();
        // Waits until id 3 is under account and id 24 under auditing.
        waitFor(() -> server.favourites("account", user).contains("3") && server.favourites("auditing", user).contains("24"));
    }
}
