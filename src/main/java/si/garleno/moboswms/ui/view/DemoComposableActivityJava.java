/*
 * Builds a demo screen whose only content is a ComposeView filled by
 * DocumentPositionComposableKt.setContentToMyScreen. The screen gets an empty position list and
 * listener objects whose methods have empty bodies. All wiring happens in onCreate, and the
 * populated view becomes the activity's content at the end.
 */
package si.garleno.moboswms.ui.view;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.ui.platform.ComposeView;

import java.util.ArrayList;

import si.garleno.moboswms.Interfaces.DocumentPositionInterfaces;
import si.garleno.moboswms.SupportClasses.IFC;
import si.garleno.moboswms.domain.response.ResponseDocumentPosition;
import si.garleno.moboswms.domain.response.ResponseDocumentPositionList;
import si.garleno.moboswms.ui.component.ActionItem;
import si.garleno.moboswms.ui.component.DocumentPositionComposableKt;

public class DemoComposableActivityJava extends AppCompatActivity {
    private ComposeView composeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ComposeView is created in code and sized to fill its parent, so no layout resource
        // is needed.
        composeView = new ComposeView(this);
        composeView.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
        );

        // The list field is assigned an empty ArrayList rather than left unset, so the composable
        // receives zero positions instead of a null list.
        ResponseDocumentPositionList data = new ResponseDocumentPositionList();
        data.documentPositionList = new ArrayList<>();

        // Callbacks for position clicks, out-of-stock products and inactive products have empty
        // bodies, so these events are ignored here.
        DocumentPositionInterfaces.DocumentPositionOnItemClickListener documentPositionOnItemClickListener = new DocumentPositionInterfaces.DocumentPositionOnItemClickListener() {
            @Override
            public void onPositionClicked(ResponseDocumentPosition documentPosition, int position) {
            }

            @Override
            public void onProductNoStock(ResponseDocumentPosition documentPosition) {
            }

            @Override
            public void onProductInactive(ResponseDocumentPosition documentPosition) {
            }
        };

        DocumentPositionInterfaces.MenuItemClickListener menuItemClickListener = new DocumentPositionInterfaces.MenuItemClickListener() {
            @Override
            public void onMenuItemClickListener(ActionItem item) {

            }
        };

        // Arguments are positional, so their order must match the Kotlin function's parameter
        // list. The activity passes its own back-press dispatcher and the application context
        // rather than the activity itself.
        DocumentPositionComposableKt.setContentToMyScreen(
                composeView,
                true,
                data,
                documentPositionOnItemClickListener,
                menuItemClickListener,
                null,
                null,
                IFC.AllowedLocationUsageType.Undefined,
                false,
                getOnBackPressedDispatcher(),
                12,
                null,
                getApplicationContext()
        );

        // The content is attached to the view before it is installed as the activity's whole
        // content.
        setContentView(composeView);
    }
}
