package app.views

import android.view.View

/** The splash screen's view binding: [rootView] is the inflated act_splash root. */
class ActionListener(val rootView: View, kind: Int, content: View)
