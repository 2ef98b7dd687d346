package com.renratec.kamilasmar.fragments;

import android.support.v4.app.Fragment;

/**
 * The history page; MainActivity only keeps a field of this type.
 */
public class FragmentHistory extends Fragment {
}
