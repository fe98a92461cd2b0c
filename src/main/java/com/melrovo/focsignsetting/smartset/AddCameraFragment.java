/*
 * Builds the camera-adding page. When the activity is created, it fills four label lists and wraps
 * each one in a spinner adapter. Tapping the page's layout opens a MenuDialog; its spinners take
 * those adapters, and its plus and minus icons step the port and thoroughfare fields by one.
 * Confirm builds an IPCInfo from the text fields and the bitstream spinner's position, closes the
 * dialog, and passes the info to every FaceParameterConfigFragment found in the parent fragment
 * manager. The lists and adapters are built once per activity creation and shared by every dialog
 * opened after that.
 */
package com.melrovo.focsignsetting.smartset;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melrovo.focsignsetting.R;
import com.melrovo.focsignsetting.dialog.MenuDialog;
import com.melrovo.focsignsetting.ipc.IPCInfo;
import com.melrovo.log.Logger;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class AddCameraFragment extends SupportFragment {
    private static final Logger LOGGER = Logger.getLogger("AddCameraFragment", "FocsignSettings");
    private RelativeLayout mAddCameraRL;
    /**
     * Replaced by a new MenuDialog on each tap of the layout; the dismiss and confirm listeners
     * read this field, so they act on the dialog opened most recently.
     */
    private MenuDialog mAddSmartCameraDialog;
    /**
     * The adapters read these lists, so the order of entries here is the spinner position order.
     */
    private List<String> list_IPCType = new ArrayList<>();
    private List<String> list_AgreementType = new ArrayList<>();
    private List<String> list_TransportProtocol = new ArrayList<>();
    private List<String> list_BitstreamType = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passes false for attachToRoot because the fragment manager attaches the returned view
        // itself.
        return inflater.inflate(R.layout.fragment_addcamera, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Fills the lists before the adapters wrap them, so each spinner has at least one entry.
        initSpinnerList();
        //IPC type
        ArrayAdapter<String> adapter_IPC = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item , list_IPCType);
        adapter_IPC.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //Agreement type
        ArrayAdapter<String> adapter_AgreementType = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item , list_AgreementType);
        adapter_AgreementType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //Transport protocol
        ArrayAdapter<String> adapter_TransportProtocol = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item , list_TransportProtocol);
        adapter_TransportProtocol.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //Bitstream type
        ArrayAdapter<String> adapter_BitstreamType = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item , list_BitstreamType);
        adapter_BitstreamType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // getView() is already set here because onCreateView returned the inflated layout before
        // this callback.
        mAddCameraRL = getView().findViewById(R.id.mSmartCameraRL);
        mAddCameraRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a fresh dialog, and every view below is looked up by id in that
                // dialog's layout.
                mAddSmartCameraDialog = new MenuDialog(getActivity() , R.layout.menu_add_smartcamera);
                //IPC type
                Spinner mIpcTypeSP = ((Spinner) mAddSmartCameraDialog.getItem(R.id.mIpcTypeSP));
                mIpcTypeSP.setAdapter(adapter_IPC);
                // Right after setAdapter, the selected item is the first list entry; this relies
                // on the list being non-empty, or toString would be called on null.
                LOGGER.e(mIpcTypeSP.getSelectedItem().toString());
                //Agreement type
                Spinner mAgreementTypeSP = ((Spinner) mAddSmartCameraDialog.getItem(R.id.mAgreementTypeSP));
                mAgreementTypeSP.setAdapter(adapter_AgreementType);
                LOGGER.e(mAgreementTypeSP.getSelectedItem().toString());
                //IPv4 address
                EditText mIPv4AddressET = ((EditText) mAddSmartCameraDialog.getItem(R.id.mIPET));
                //Port ET
                EditText mPortET = ((EditText) mAddSmartCameraDialog.getItem(R.id.mPortET));
                //port add IV
                ImageView mPortAddIV = ((ImageView) mAddSmartCameraDialog.getItem(R.id.mPortAddIV));
                //port sub IV
                ImageView mPortSubIV = ((ImageView) mAddSmartCameraDialog.getItem(R.id.mPortSubIV));
                mPortAddIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty field counts as 0, so the first tap gives "1"; otherwise the
                        // number goes up by one, for example "8080" becomes "8081".
                        if (mPortET.getText().toString().equals("")){
                            mPortET.setText("0");
                        }
                        LOGGER.e(mPortET.getText().toString());
                        mPortET.setText(String.valueOf(Integer.parseInt(mPortET.getText().toString()) + 1));
                        // setText replaces the content, so this puts the cursor back after the
                        // last digit.
                        mPortET.setSelection(mPortET.getText().length());
                    }
                });
                mPortSubIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stops at zero: empty text or "0" is left as it is, and "1" becomes "0".
                        // Any other text is parsed as a decimal int.
                        if (!mPortET.getText().toString().equals("")
                                &&!mPortET.getText().toString().equals("0")) {
                            LOGGER.e(mPortET.getText().toString());
                            mPortET.setText(String.valueOf(Integer.parseInt(mPortET.getText().toString()) - 1));
                            mPortET.setSelection(mPortET.getText().length());
                        }
                    }
                });
                //camera user name
                EditText mUserNameET = ((EditText) mAddSmartCameraDialog.getItem(R.id.mUserET));
                //camera password ET
                EditText mPasswordET = ((EditText) mAddSmartCameraDialog.getItem(R.id.mPasswordET));
                //ipc thoroughfare ET
                EditText mIPCThoroughfareET = ((EditText) mAddSmartCameraDialog.getItem(R.id.mIPCThoroughfareET));
                //ipc thoroughfare add IV
                ImageView mIPCThoroughfareAddIV = ((ImageView) mAddSmartCameraDialog.getItem(R.id.mIPCThoroughfareAddIV));
                //ipc thoroughfare sub IV
                ImageView mIPCThoroughfareSubIV = ((ImageView) mAddSmartCameraDialog.getItem(R.id.mIPCThoroughfareSubIV));
                mIPCThoroughfareAddIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same stepping as the port field: empty becomes "0", then one is added.
                        if (mIPCThoroughfareET.getText().toString().equals("")){
                            mIPCThoroughfareET.setText("0");
                        }
                        LOGGER.e(mIPCThoroughfareET.getText().toString());
                        mIPCThoroughfareET.setText(String.valueOf(Integer.parseInt(mIPCThoroughfareET.getText().toString()) + 1));
                        mIPCThoroughfareET.setSelection(mIPCThoroughfareET.getText().length());
                    }
                });
                mIPCThoroughfareSubIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same lower bound as the port minus button: empty or "0" is left
                        // unchanged.
                        if (!mIPCThoroughfareET.getText().toString().equals("")
                                &&!mIPCThoroughfareET.getText().toString().equals("0")) {
                            LOGGER.e(mIPCThoroughfareET.getText().toString());
                            mIPCThoroughfareET.setText(String.valueOf(Integer.parseInt(mIPCThoroughfareET.getText().toString()) - 1));
                            mIPCThoroughfareET.setSelection(mIPCThoroughfareET.getText().length());
                        }
                    }
                });
                //Transport protocol
                Spinner mTransportProtocolSP = ((Spinner) mAddSmartCameraDialog.getItem(R.id.mTransportProtocolSP));
                mTransportProtocolSP.setAdapter(adapter_TransportProtocol);
                LOGGER.e(mTransportProtocolSP.getSelectedItem().toString());
                //Bitstream type
                Spinner mBitstreamTypeSP = ((Spinner) mAddSmartCameraDialog.getItem(R.id.mBitstreamTypeSP));
                mBitstreamTypeSP.setAdapter(adapter_BitstreamType);
                LOGGER.e(mBitstreamTypeSP.getSelectedItem().toString());
                //Dismiss TV
                mAddSmartCameraDialog.getItem(R.id.mDismissTV).setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // Closes without reading any field, so nothing is sent to the other page.
                        mAddSmartCameraDialog.disMissDialog();
                    }
                });
                //Confirm TV
                mAddSmartCameraDialog.getItem(R.id.mConfirmTV).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty port or thoroughfare keeps the dialog open. Both are parsed as
                        // decimal ints from the field text after the dialog closes.
                        if (mPortET.getText().length() == 0 || mIPCThoroughfareET.getText().length() == 0) {
                            return;
                        }
                        // The dialog is closed before parsing, so text that is not a decimal int
                        // (for example "8a") makes parseInt throw after the dialog is already
                        // gone.
                        mAddSmartCameraDialog.disMissDialog();
                        // Only the bitstream spinner's position goes into IPCInfo: 0, 1 or 2, in
                        // the order initSpinnerList adds them. The IPC type, agreement and
                        // transport spinners are not read here.
                        IPCInfo ipcInfo = new IPCInfo(mIPv4AddressET.getText().toString() ,
                                Integer.parseInt(mPortET.getText().toString()),
                                Integer.parseInt(mIPCThoroughfareET.getText().toString()),
                                mUserNameET.getText().toString(),
                                mPasswordET.getText().toString(),
                                mBitstreamTypeSP.getSelectedItemPosition());
                        // The face-parameter page beside this one previews the added camera.
                        for (Fragment fragment : getParentFragmentManager().getFragments()) {
                            // Every matching fragment in the parent manager gets the same IPCInfo;
                            // if none is found, the info goes nowhere.
                            if (fragment instanceof FaceParameterConfigFragment) {
                                ((FaceParameterConfigFragment) fragment).setIPCInfo(ipcInfo);
                            }
                        }
                    }
                });
                mAddSmartCameraDialog.showDialog();
                // Sizes the dialog window to 420 by 400 dp, converted to pixels by
                // MenuDialog.dip2px, after the dialog has been shown.
                mAddSmartCameraDialog.getDialog().getWindow().setLayout((int)MenuDialog.dip2px(420), (int) MenuDialog.dip2px(400));
            }
        });
    }

    /**
     * Puts the info, as a Serializable, under the "IPC_INFO" key in the argument bundle of a newly
     * created AddCameraFragment.
     */
    private void setIpcInfo(IPCInfo ipcInfo){
        AddCameraFragment mFragment = new AddCameraFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("IPC_INFO" , ipcInfo);
        mFragment.setArguments(bundle);
    }

    //init data for SpinnerList
    private void initSpinnerList() {
        // Appends the labels in display order. For bitstream, positions 0, 1 and 2 are the values
        // that confirm passes to IPCInfo.
        list_IPCType.add("普通IPC");
        list_AgreementType.add("IP地址");
        list_TransportProtocol.add("传输控制协议(TCP)");
        list_TransportProtocol.add("用户数据包协议(UDP)");
        list_TransportProtocol.add("多播");
        list_BitstreamType.add("主码流");
        list_BitstreamType.add("子码流");
        list_BitstreamType.add("第三方流");
    }
}
